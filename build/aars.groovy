// Build step (gmavenplus, initialize phase): unpacks each AAR dependency, puts its classes.jar on the
// class path in place of the .aar, rewrites a copy of its res/ into a form Debian's aapt (v1) accepts,
// then runs aapt to make R for com.melaleuca.cn (and R classes for the libraries whose code reads
// their own R) and the resource APK that Robolectric reads.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult

def target = new File(project.build.directory)
def aarDir = new File(target, 'aars')
def resDirs = []
def handler = new DefaultArtifactHandler('jar')
handler.extension = 'jar'; handler.language = 'java'; handler.addedToClasspath = true

def unzip = { File zip, File dest ->
    def zf = new java.util.zip.ZipFile(zip)
    zf.entries().each { e ->
        def out = new File(dest, e.name)
        if (e.directory) { out.mkdirs() } else { out.parentFile.mkdirs(); out.withOutputStream { o -> o << zf.getInputStream(e) } }
    }
    zf.close()
}

def AAPT = 'http://schemas.android.com/aapt'
def sanitize
sanitize = { File src, File dest, String prefix ->
    if (dest.exists()) dest.deleteDir()
    def macros = [:]
    src.eachFileRecurse { f -> if (f.name.endsWith('.xml') && f.parentFile.name.startsWith('values'))
        (f.text =~ /(?s)<macro name="([^"]+)">(.*?)<\/macro>/).each { m -> macros[m[1]] = m[2].trim() } }
    int gen = 0
    src.eachFileRecurse { f ->
        if (f.directory) return
        def rel = src.toPath().relativize(f.toPath()).toString()
        def out = new File(dest, rel); out.parentFile.mkdirs()
        if (!f.name.endsWith('.xml')) { out.bytes = f.bytes; return }
        def dir = f.parentFile.name
        def t = f.getText('UTF-8')
        if (dir.startsWith('values')) {
            t = t.replaceAll(/<id name=/, '<item type="id" name=')
            t = t.replaceAll(/(?s)<macro name="[^"]+">.*?<\/macro>/, '')
            t = t.replaceAll(/(<attr name="android:[^"]+")\s+format="[^"]*"/, '$1')
            t = t.replaceAll(/<attr format="[^"]*" (name="android:[^"]+")/, '<attr $1')
            t = t.replaceAll(/<dimen name="([^"]+)">(-?[0-9.]+%p?)<\/dimen>/, '<item type="dimen" format="fraction" name="$1">$2</item>')
        } else {
            t = t.replaceAll(/"@id\//, '"@+id/')
        }
        t = t.replaceAll(/@macro\/([A-Za-z0-9_]+)/) { all, name -> macros[name] ?: all }
        if (t.contains(AAPT)) {
            def dbf = DocumentBuilderFactory.newInstance(); dbf.namespaceAware = true
            def doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(t.getBytes('UTF-8')))
            def tf = TransformerFactory.newInstance()
            while (true) {
                def list = doc.getElementsByTagNameNS(AAPT, 'attr')
                if (list.length == 0) break
                def a = list.item(0)
                def child = null
                for (int i = 0; i < a.childNodes.length; i++) if (a.childNodes.item(i).nodeType == 1) { child = a.childNodes.item(i); break }
                def type = dir.replaceAll(/-.*/, '')
                def name = "${prefix}_${f.name.replace('.xml', '')}_${gen++}".toString()
                def nd = dbf.newDocumentBuilder().newDocument()
                def imported = nd.importNode(child, true)
                imported.setAttributeNS('http://www.w3.org/2000/xmlns/', 'xmlns:android', 'http://schemas.android.com/apk/res/android')
                nd.appendChild(imported)
                def genFile = new File(dest, "${dir}/${name}.xml"); genFile.parentFile.mkdirs()
                tf.newTransformer().transform(new DOMSource(nd), new StreamResult(genFile))
                // nested aapt:attr inside the extracted part are handled when that file is sanitized below
                def parent = a.parentNode
                parent.setAttribute(a.getAttribute('name'), "@${type}/${name}".toString())
                parent.removeChild(a)
            }
            def sw = new StringWriter()
            tf.newTransformer().transform(new DOMSource(doc), new StreamResult(sw))
            t = sw.toString()
        }
        out.setText(t, 'UTF-8')
    }
    // extracted files may themselves hold aapt:attr blocks
    boolean again = true
    while (again) {
        again = false
        dest.eachFileRecurse { f -> if (f.name.endsWith('.xml') && f.text.contains(AAPT) && f.text.contains('aapt:attr')) {
            def tmp = new File(dest.parentFile, dest.name + '.tmp'); tmp.deleteDir(); tmp.mkdirs()
            def d = new File(tmp, f.parentFile.name); d.mkdirs(); new File(d, f.name).text = f.text
            def tmpOut = new File(dest.parentFile, dest.name + '.tmpout')
            sanitize(tmp, tmpOut, prefix + 'n')
            tmpOut.eachFileRecurse { g -> if (!g.directory) { def o = new File(dest, tmpOut.toPath().relativize(g.toPath()).toString()); o.parentFile.mkdirs(); o.bytes = g.bytes } }
            tmp.deleteDir(); tmpOut.deleteDir(); again = true
        } }
    }
}

project.artifacts.each { art ->
    if (art.type != 'aar' || art.file == null || !art.file.name.endsWith('.aar')) return
    def dest = new File(aarDir, "${art.groupId}/${art.artifactId}-${art.version}")
    def stamp = new File(dest, '.unpacked')
    if (!stamp.exists()) {
        dest.deleteDir(); dest.mkdirs(); unzip(art.file, dest)
        def cj = new File(dest, 'classes.jar')
        def extra = new File(dest, 'libs/repackaged.jar')
        if (extra.exists()) {
            // merge the repackaged classes into classes.jar
            def merged = new File(dest, 'classes-merged.jar')
            def seen = [] as Set
            new java.util.zip.ZipOutputStream(merged.newOutputStream()).withCloseable { zo ->
                [cj, extra].each { j -> def zf = new java.util.zip.ZipFile(j); zf.entries().each { e ->
                    if (!e.directory && seen.add(e.name)) { zo.putNextEntry(new java.util.zip.ZipEntry(e.name)); zo << zf.getInputStream(e); zo.closeEntry() } }; zf.close() }
            }
            cj.delete(); merged.renameTo(cj)
        }
        if (!cj.exists()) new java.util.zip.ZipOutputStream(cj.newOutputStream()).close()
        def res = new File(dest, 'res')
        if (art.scope == 'compile' && res.exists() && res.list().length > 0)
            sanitize(res, new File(dest, 'res-aapt'), art.artifactId.replaceAll(/[^A-Za-z0-9]/, '_'))
        stamp.text = 'ok'
    }
    if (art.scope == 'compile' && new File(dest, 'res-aapt').exists()) resDirs << new File(dest, 'res-aapt')
    art.file = new File(dest, 'classes.jar')
    art.artifactHandler = handler
}

// aapt: R for the app and the resource APK Robolectric reads
def rOut = new File(target, 'generated-sources/r'); rOut.deleteDir(); rOut.mkdirs()
def platform = new File(target, 'platform/android-all-14.jar')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', new File(project.basedir, 'src/main/AndroidManifest.xml').path,
           '-S', new File(project.basedir, 'src/main/res').path]
resDirs.each { cmd += ['-S', it.path] }
cmd += ['-A', new File(project.basedir, 'src/main/assets').path]
cmd += ['-I', platform.path, '--min-sdk-version', '24', '--target-sdk-version', '35',
        '-J', rOut.path, '-F', new File(target, 'resources.ap_').path]
if (!new File(project.basedir, 'src/main/assets').exists()) { int i = cmd.indexOf('-A'); cmd.remove(i); cmd.remove(i) }
def p = new ProcessBuilder(cmd).redirectErrorStream(true).start()
def log = p.inputStream.text
if (p.waitFor() != 0) { println log; throw new RuntimeException('aapt failed') }

// The app's R with non-final nested classes, and small R classes for the libraries that read their own R
def rJava = new File(rOut, 'com/melaleuca/cn/R.java')
def rText = rJava.text.replace('public static final class', 'public static class')
// aapt v1 refuses res/navigation: the graphs stand in res/xml, and R.navigation.x is R.xml.x
def graphs = (new File(project.basedir, 'src/main/res/xml').listFiles() ?: []).findAll { it.text.contains('<navigation') }
    .collect { it.name.replace('.xml', '') }
def xmlIds = [:]
def xmlBlock = (rText =~ /(?s)public static class xml \{(.*?)\n    \}/)
if (xmlBlock.find()) (xmlBlock.group(1) =~ /public static final int (\w+)=(0x[0-9a-f]+);/).each { xmlIds[it[1]] = it[2] }
def nav = graphs.findAll { xmlIds[it] }.collect { "        public static final int ${it}=${xmlIds[it]};\n" }.join('')
rText = rText.replaceFirst(/\}\s*$/, "    public static class navigation {\n${nav}    }\n}\n")
rJava.text = rText
def kinds = (rText =~ /public static class (\w+)/).collect { it[1] }
project.properties['library.r.packages'].split(',').each { pkg ->
    pkg = pkg.trim(); if (!pkg) return
    def f = new File(rOut, pkg.replace('.', '/') + '/R.java'); f.parentFile.mkdirs()
    f.text = "package ${pkg};\n\n/** Library R: reads the app's resource ids (made by the build). */\npublic final class R {\n" +
        kinds.collect { "    public static final class ${it} extends com.melaleuca.cn.R.${it} {}\n" }.join('') + "}\n"
}

// Robolectric's binary resource mode finds its inputs here
def tc = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties'); tc.parentFile.mkdirs()
tc.text = "android_resource_apk=${new File(target, 'resources.ap_').absolutePath}\n" +
          "android_merged_manifest=${new File(project.basedir, 'src/main/AndroidManifest.xml').absolutePath}\n" +
          "android_merged_assets=${new File(project.basedir, 'src/main/assets').absolutePath}\n" +
          "android_custom_package=com.melaleuca.cn\n"
