// Android resource step of the build, run by gmavenplus in generate-sources:
// unpacks each AAR so its classes join the classpath, runs Debian's aapt over the app's and the
// AARs' resources, writes the R classes of every library and app package from the merged table,
// and points Robolectric at the resources apk.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

def base = project.basedir
def target = new File(project.build.directory)
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true

// 1. AARs
def resDirs = []
def libraries = [:]   // package -> R.txt
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(target, "aar/${a.groupId}_${a.artifactId}-${a.version}")
    if (!dir.exists()) {
        def zip = new ZipFile(a.file)
        zip.entries().findAll { !it.directory }.each { e ->
            def n = e.name
            if (n == 'classes.jar' || n == 'R.txt' || n == 'AndroidManifest.xml' || n =~ /^(res|assets|libs)\//) {
                def f = new File(dir, n)
                f.parentFile.mkdirs()
                f.bytes = zip.getInputStream(e).bytes
            }
        }
        zip.close()
        fixResources(new File(dir, 'res'))
    }
    // some AARs (media2-exoplayer) keep their classes in libs/ and ship an empty classes.jar
    def libs = new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }
    a.file = libs ? libs[0] : new File(dir, 'classes.jar')
    a.artifactHandler = jarHandler
    if (a.scope == 'test') return
    if (new File(dir, 'res').exists()) resDirs << new File(dir, 'res')
    def manifest = new File(dir, 'AndroidManifest.xml')
    def rTxt = new File(dir, 'R.txt')
    if (manifest.exists() && rTxt.exists() && rTxt.length() > 0) {
        libraries[(manifest.text =~ /package="([^"]+)"/)[0][1]] = rTxt
    }
}

// aapt 1 rejects a few forms that newer AARs use
def fixResources(File res) {
    if (!res.exists()) return
    res.eachFileRecurse { f ->
        if (!f.name.endsWith('.xml')) return
        def t = f.text
        def u = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                 .replaceAll(/<attr format="[^"]*" name="(android:[^"]+)"/, '<attr name="$1"')
                 .replaceAll(/<attr name="(android:[^"]+)" format="[^"]*"/, '<attr name="$1"')
        if (f.parentFile.name.startsWith('layout')) u = u.replaceAll(/"@id\//, '"@+id/')
        if (u != t) f.text = u
    }
}

// 2. aapt
def aaptOut = new File(target, 'aapt')
new File(aaptOut, 'java').mkdirs()
def cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors',
           '-M', "$base/src/main/AndroidManifest.xml",
           '-I', '/usr/share/android-framework-res/framework-res.apk',
           '-S', "$base/src/main/res"]
resDirs.each { cmd += ['-S', it.path] }
if (new File(base, 'src/main/assets').exists()) cmd += ['-A', "$base/src/main/assets"]
cmd += ['-m', '-J', "$aaptOut/java", '-F', "$aaptOut/resources.ap_", '--output-text-symbols', aaptOut.path]
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessErrorStream(err)
proc.inputStream.text
if (proc.waitFor() != 0) throw new RuntimeException("aapt failed:\n$err")

// 3. R classes
def parse = { File f ->
    def m = [:]
    f.eachLine { line ->
        def p = line.split(' ', 4)
        if (p.length == 4) m["${p[1]} ${p[2]}"] = [p[0], p[3]]
    }
    m
}
def merged = parse(new File(aaptOut, 'R.txt'))
def rDir = new File(target, 'generated-sources/r')
rDir.deleteDir()
def writeR = { String pkg, Collection keys ->
    def byType = new TreeMap()
    keys.each { k -> if (merged[k]) { def (type, name) = k.split(' '); byType.get(type, []) << [name] + merged[k] } }
    def sb = new StringBuilder("package $pkg;\n\npublic final class R {\n")
    byType.each { type, entries ->
        sb << "  public static final class $type {\n"
        entries.each { name, jtype, value ->
            sb << "    public static final $jtype $name = ${value.replace('{', '{ ').replace('}', ' }')};\n"
        }
        sb << "  }\n"
    }
    sb << "}\n"
    def out = new File(rDir, pkg.replace('.', '/') + '/R.java')
    out.parentFile.mkdirs()
    out.text = sb.toString()
}
libraries.each { pkg, rTxt -> writeR(pkg, parse(rTxt).keySet()) }
// the app's packages get the symbols that src/main/res defines
def appKeys = new HashSet()
new File(base, 'src/main/res').eachFileRecurse { f ->
    if (f.directory) return
    def type = f.parentFile.name.split('-')[0]
    if (type != 'values') appKeys << "$type ${f.name.takeWhile { it != '.' }}".toString()
    if (!f.name.endsWith('.xml')) return
    def t = f.text
    (t =~ /@\+id\/(\w+)/).each { appKeys << "id ${it[1]}".toString() }
    (t =~ /<(string|color|dimen|style|integer|bool)\s+name="([\w.]+)"/).each { appKeys << "${it[1]} ${it[2].replace('.', '_')}".toString() }
    (t =~ /<item\s+name="(\w+)"\s+type="(\w+)"/).each { appKeys << "${it[2]} ${it[1]}".toString() }
    (t =~ /(?s)<declare-styleable name="(\w+)">(.*?)<\/declare-styleable>/).each { m ->
        appKeys << "styleable ${m[1]}".toString()
        (m[2] =~ /<attr name="([\w:]+)"/).each { a ->
            appKeys << "styleable ${m[1]}_${a[1].replace(':', '_')}".toString()
            if (!a[1].contains(':')) appKeys << "attr ${a[1]}".toString()
        }
    }
}
project.properties['app.rPackages'].split(',')*.trim().findAll { it }.each { writeR(it, appKeys) }

// 4. sources and Robolectric's test config
project.addCompileSourceRoot(new File(base, 'src/main/kotlin').path)
project.addCompileSourceRoot(new File(base, 'stubs').path)
project.addCompileSourceRoot(rDir.path)
def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_resource_apk=${new File(aaptOut, 'resources.ap_').path}\n"
